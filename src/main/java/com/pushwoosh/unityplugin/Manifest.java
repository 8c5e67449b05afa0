package com.pushwoosh.unityplugin;

public  final class Manifest {
    public  static final class permission {
        /**
         * The value names the com.norlavan.cogfree package, not this class's package.
         */
        public static final String C2D_MESSAGE="com.norlavan.cogfree.permission.C2D_MESSAGE";
    }
}
