package com.norbetia.bolas_azules_macro_botao_trick;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.norbetia.bolas_azules_macro_botao_trick";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "2.0";
    public static final int VERSION_CODE = 2;
}
