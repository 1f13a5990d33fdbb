package com.talmera.kchttpdns;

public final class R {
    private R() {}
    
    /**
     * [string] resources identifier
     */
    public static final class string {
        private string() {}
        public static final int app_name = 2131689549;
    }
}
