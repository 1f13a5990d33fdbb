// Stand-in for the expandable RecyclerView library (not served): a group row and its child rows.
package com.bignerdranch.expandablerecyclerview.model;

import java.util.List;

public interface Parent<C> {

    List<C> getChildList();

    boolean isInitiallyExpanded();
}
