package com.teltabex.signatureview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int backColor = 2130903100;
        public static final int penColor = 2130903468;
        public static final int penWidth = 2130903469;

        private attr() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755036;

        private string() {
        }
    }

    public static final class styleable {
        public static final int SignatureView_backColor = 0;
        public static final int SignatureView_penColor = 1;
        public static final int SignatureView_penWidth = 2;
        public static final int[] SignatureView = new int[]{2130903100, 2130903468, 2130903469};

        private styleable() {
        }
    }
}
