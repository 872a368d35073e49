package com.cydenia.library;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int firstSideColor = 2130969062;
        public static final int fourthSideColor = 2130969107;
        public static final int secondSideColor = 2130969608;
        public static final int thirdSideColor = 2130969795;

        private attr() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820577;

        private string() {
        }
    }

    public static final class styleable {
        public static final int CubeLoadingView_firstSideColor = 0;
        public static final int CubeLoadingView_fourthSideColor = 1;
        public static final int CubeLoadingView_secondSideColor = 2;
        public static final int CubeLoadingView_thirdSideColor = 3;
        public static final int[] CubeLoadingView = {2130969062, 2130969107, 2130969608, 2130969795};

        private styleable() {
        }
    }
}
