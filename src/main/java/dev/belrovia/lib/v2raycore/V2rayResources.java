/*
 * Groups named int values into nested drawable and string holder classes that other code reads
 * statically, and none of these classes can be instantiated.
 */
package dev.belrovia.lib.v2raycore;

public final class V2rayResources {
    private V2rayResources() {
    }

    public static final class drawable {
        /**
         * These fields are static but not final, so other code can reassign them at runtime and
         * they are not compile-time constants.
         */
        public static int ic_connected = 2131230872;
        public static int ic_running = 2131230955;

        private drawable() {
        }
    }

    public static final class string {
        /**
         * No value in this group repeats one in drawable.
         */
        public static int allowed_app = 2131755053;
        public static int app_no_longer_exists = 2131755059;
        public static int disable_filter = 2131755150;
        public static int disallowed_app = 2131755151;
        public static int enable_filter = 2131755158;
        public static int no_allowed_app = 2131755299;
        public static int toast_decoding_failed = 2131755460;
        public static int toast_incorrect_protocol = 2131755461;
        public static int toast_none_data = 2131755462;
        public static int vpn_allow_radio = 2131755479;
        public static int vpn_disallow_radio = 2131755480;

        private string() {
        }
    }
}
