package com.transsion.spwaitkiller;

public final class R {

    private R() {}

    public final static class id {
        public static int btn_mode_case1 = 2131362029;
        public static int mock = 2131362825;

        private id() {}
    }

    public final static class layout {
        public static int activity_test_sp_wait = 2131558480;
        public static int activity_test_sp_wait2 = 2131558481;

        private layout() {}
    }

    public final static class string {
        public static int anr_tip = 2131820585;
        public static int hook_take_effect = 2131820985;
        public static int sp_consume_time = 2131821551;

        private string() {}
    }
}
