// Stand-in for RxHttp's generated entry class (rxhttp, JitPack only, not served), under the
// obfuscated name PrivacyActivity calls: o.n(url) starts a form POST. A relative url is resolved
// against the default domain ApiConfig.baseUrl, which the system property "api.baseUrl" replaces
// (runs and tests point it at this machine's stubs/backend/PolicyServer).
package l.f.i;

import com.talrorix.dfvtaii.irwfsvk.entity.ApiConfig;

public final class o {
    /** System property that replaces the default domain. */
    public static final String BASE_URL_PROPERTY = "api.baseUrl";

    private o() {
    }

    static String resolve(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = System.getProperty(BASE_URL_PROPERTY, ApiConfig.baseUrl);
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        return base + (url.startsWith("/") ? url.substring(1) : url);
    }

    /** A form POST to url. */
    public static q n(String url) {
        return new q(resolve(url));
    }
}
