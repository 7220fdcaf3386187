package com.telvitix.akwizz.data;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public final static int
                app_name = 2131886119,
                base_url = 2131886169,
                newrelic_base_url = 2131886635,
                ow_base_url = 2131886657,
                user_agent = 2131886845
                ;
    }
}
