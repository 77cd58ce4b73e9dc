// Stand-in for RxHttp's generated entry class (rxhttp, JitPack only, not served): postForm(url)
// starts a form POST. A relative url is resolved against the default domain ApiConfig.baseUrl,
// which the system property "api.baseUrl" replaces (runs and tests point it at this machine's
// stubs/backend/PolicyServer).
package rxhttp.wrapper.param;

import com.talrorix.dfvtaii.irwfsvk.entity.ApiConfig;

public final class RxHttp {
    /** System property that replaces the default domain. */
    public static final String BASE_URL_PROPERTY = "api.baseUrl";

    private RxHttp() {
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
    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(resolve(url));
    }
}
