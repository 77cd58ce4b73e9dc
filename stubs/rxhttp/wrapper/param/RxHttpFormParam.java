// Stand-in for RxHttp's form request (rxhttp, not served): add(key, value) adds a form field,
// asClass(Class) gives an RxJava Observable that POSTs the form (application/x-www-form-urlencoded)
// on the io scheduler and emits the JSON response parsed by Gson into that class.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A stub of an RxHttp form request that gathers fields in insertion order and sends them with one
 * blocking HttpURLConnection POST when the Observable runs. A non-2xx status becomes an
 * IOException, which reaches the subscriber as an error.
 */
public final class RxHttpFormParam {
    private final String url;
    private final Map<String, Object> fields = new LinkedHashMap<>();

    RxHttpFormParam(String url) {
        this.url = url;
    }

    /** Adds a form field; a null value is left out. */
    public RxHttpFormParam add(String key, Object value) {
        if (value != null) {
            fields.put(key, value);
        } else {
            fields.remove(key);
        }
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> new Gson().fromJson(execute(), type))
                .subscribeOn(Schedulers.io());
    }

    private String execute() throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) != -1; ) {
                    buffer.write(chunk, 0, n);
                }
                return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
