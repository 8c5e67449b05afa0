package com.norlavan.cogfree;

public  final class Manifest {
    public  static final class permission {
        /**
         * Permission name scoped to the com.norlavan.cogfree package.
         */
        public static final String C2D_MESSAGE="com.norlavan.cogfree.permission.C2D_MESSAGE";
    }
}
