package ir.pelvano.woo.stub;

// Stand-in for WooCommerce's OAuth 1.0a check of wp-json/wc/v3/ requests over plain HTTP
// (one-legged, HMAC-SHA1, RFC 5849).

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class OAuthCheck {

    private static final Pattern HEADER_PARAM = Pattern.compile("([\\w.-]+)=\"([^\"]*)\"");

    private OAuthCheck() {
    }

    /**
     * True when the consumer key is ours and the signature matches. url is scheme, host and path
     * without the query; params are the decoded query and form pairs. The oauth parameters come
     * from the Authorization header, or from the query when there is no header.
     */
    static boolean verify(String method, String url, List<String[]> params, String authHeader, String key, String secret) {
        List<String[]> all = new ArrayList<>();
        String signature = null, consumer = null, sigMethod = null;
        List<String[]> oauth = new ArrayList<>();
        if (authHeader != null && authHeader.startsWith("OAuth ")) {
            Matcher m = HEADER_PARAM.matcher(authHeader);
            while (m.find()) {
                oauth.add(new String[]{decode(m.group(1)), decode(m.group(2))});
            }
        }
        for (String[] p : params) {
            if (!oauth.isEmpty() && p[0].startsWith("oauth_")) continue;
            if (oauth.isEmpty() && p[0].startsWith("oauth_")) oauth.add(p);
            else all.add(p);
        }
        for (String[] p : oauth) {
            switch (p[0]) {
                case "oauth_signature":
                    signature = p[1];
                    continue;
                case "realm":
                    continue;
                case "oauth_consumer_key":
                    consumer = p[1];
                    break;
                case "oauth_signature_method":
                    sigMethod = p[1];
                    break;
                default:
                    break;
            }
            all.add(p);
        }
        if (signature == null || !key.equals(consumer) || !"HMAC-SHA1".equals(sigMethod)) return false;

        List<String[]> encoded = new ArrayList<>();
        for (String[] p : all) encoded.add(new String[]{encode(p[0]), encode(p[1])});
        encoded.sort((a, b) -> a[0].equals(b[0]) ? a[1].compareTo(b[1]) : a[0].compareTo(b[0]));
        List<String> pairs = new ArrayList<>();
        for (String[] p : encoded) pairs.add(p[0] + "=" + p[1]);
        String base = method.toUpperCase() + "&" + encode(url) + "&" + encode(String.join("&", pairs));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((encode(secret) + "&").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
            return expected.equals(signature);
        } catch (Exception e) {
            return false;
        }
    }

    /** RFC 3986 percent-encoding, as OAuth wants it. */
    static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8)
                .replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
