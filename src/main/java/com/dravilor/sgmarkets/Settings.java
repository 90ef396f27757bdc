/*
 * Holds app-wide configuration as immutable nested value objects, all built once in a static
 * initializer when the class is first loaded. Every network base URL passes through endpoint(), so
 * one system property can send all five services to another server. The other groups carry flags
 * for logging, performance, crash reporting and a time zone service key.
 */
package com.dravilor.sgmarkets;

/**
 * Settings helper
 */
public final class Settings {
    /**
     * Groups the five service base URLs with the shared HTTP timeout, cache and logging options.
     */
    public static final class Network {
        public final String base_url;
        public final String ic_base_url;
        public final String documents_base_url;
        public final String banner_base_url;
        public final String push_base_url;
        public final Integer timeout_seconds;
        public final NetworkCache cache;
        public final NetworkLogging logging;

        public Network(String base_url, String ic_base_url, String documents_base_url, String banner_base_url, String push_base_url, Integer timeout_seconds, NetworkCache cache, NetworkLogging logging) {
            this.base_url = base_url;
            this.ic_base_url = ic_base_url;
            this.documents_base_url = documents_base_url;
            this.banner_base_url = banner_base_url;
            this.push_base_url = push_base_url;
            this.timeout_seconds = timeout_seconds;
            this.cache = cache;
            this.logging = logging;
        }
    }

    public static final class NetworkCache {
        public final Integer size_mb;
        public final Boolean enabled;

        public NetworkCache(Integer size_mb, Boolean enabled) {
            this.size_mb = size_mb;
            this.enabled = enabled;
        }
    }

    public static final class NetworkLogging {
        public final Boolean enabled;
        public final String level;

        public NetworkLogging(Boolean enabled, String level) {
            this.enabled = enabled;
            this.level = level;
        }
    }

    public static final class Logging {
        public final Boolean enabled;
        public final Boolean show_hashs;
        public final Boolean show_all_rx;

        public Logging(Boolean enabled, Boolean show_hashs, Boolean show_all_rx) {
            this.enabled = enabled;
            this.show_hashs = show_hashs;
            this.show_all_rx = show_all_rx;
        }
    }

    public static final class Performance {
        public final Boolean chuck;

        public Performance(Boolean chuck) {
            this.chuck = chuck;
        }
    }

    public static final class Crashes {
        public final Boolean enabled;

        public Crashes(Boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static final class Timezonedb {
        public final String api_key;

        public Timezonedb(String api_key) {
            this.api_key = api_key;
        }
    }

    /**
     * Each is assigned once in the static block below, so the first read of any of them runs class
     * initialization and with it every endpoint() lookup.
     */
    public static final Network network;
    public static final Logging logging;
    public static final Performance performance;
    public static final Crashes crashes;
    public static final Timezonedb timezonedb;

    /**
     * Returns the URL with its scheme and host replaced by the "sgmarkets.server" system property
     * (for example "http://127.0.0.1:8080") when that is set, else the URL unchanged.
     */
    public static String endpoint(String url) {
        // The property is read on every call. For the fields above, that call happens at
        // class-load time.
        String server = System.getProperty("sgmarkets.server");
        return server == null ? url : url.replaceFirst("^https?://[^/]+", java.util.regex.Matcher.quoteReplacement(server));
    }

    static {
        // The system property must be set before Settings is first loaded. Setting it later leaves
        // these already-built URLs untouched.
        network = new Network(endpoint("https://api-s.app.example/services/insight/serviceboard/private/v2/"), endpoint("https://api-s.app.example/"), endpoint("https://digital.app.example/offline-documents-api/"), endpoint("https://digital.app.example/banners-api/"), endpoint("https://api-z.app.example/insight-notification-hub/"), 10, new NetworkCache(10, true), new NetworkLogging(false, "NONE"));
        logging = new Logging(false, false, false);
        performance = new Performance(false);
        crashes = new Crashes(true);
        timezonedb = new Timezonedb("YOUR_TIMEZONEDB_API_KEY");
    }
}
