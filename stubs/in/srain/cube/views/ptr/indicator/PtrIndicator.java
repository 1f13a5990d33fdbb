// Stand-in for the Ultra Pull-To-Refresh library (not served): how far the header is pulled out.
package in.srain.cube.views.ptr.indicator;

public class PtrIndicator {

    private int currentPosY;

    public int getCurrentPosY() {
        return currentPosY;
    }

    public void setCurrentPos(int posY) {
        currentPosY = posY;
    }
}
