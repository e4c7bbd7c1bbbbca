/*
 * Builds an OAuth 1.0a HMAC-SHA1 Authorization header. It collects the protocol parameters, adds
 * the decoded and re-encoded query parameters, and sorts the encoded pairs into the base string.
 * It signs that string with the two secrets, then prints the protocol parameters with the
 * signature as the header. Each call takes the current time and a random nonce, so two headers for
 * the same request differ.
 */
package com.epages.oauth1;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Test helper: the Authorization header of a request signed with OAuth 1.0a, HMAC-SHA1.
 * From the shell: java -cp app/target/test-classes com.epages.oauth1.OAuth1Signer METHOD URL
 * CONSUMER_KEY CONSUMER_SECRET TOKEN TOKEN_SECRET
 */
public final class OAuth1Signer {

    /**
     * Needs six arguments in the order of header's parameters. Fewer throw
     * ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] a) throws Exception {
        System.out.println(header(a[0], URI.create(a[1]), a[2], a[3], a[4], a[5]));
    }

    public static String header(String method, URI uri, String consumerKey, String consumerSecret, String token,
            String tokenSecret) throws Exception {
        // The TreeMap keeps the keys sorted, so the header lists them in order, with the signature
        // added later in its place too.
        Map<String, String> oauth = new TreeMap<>();
        oauth.put("oauth_consumer_key", consumerKey);
        oauth.put("oauth_token", token);
        oauth.put("oauth_signature_method", "HMAC-SHA1");
        oauth.put("oauth_timestamp", Long.toString(System.currentTimeMillis() / 1000));
        oauth.put("oauth_nonce", UUID.randomUUID().toString());
        oauth.put("oauth_version", "1.0");
        List<String> params = new ArrayList<>();
        oauth.forEach((k, v) -> params.add(enc(k) + "=" + enc(v)));
        if (uri.getRawQuery() != null) {
            for (String p : uri.getRawQuery().split("&")) {
                // A limit of 2 keeps later "=" in the value, and a pair with no "=" gets an empty
                // value. For example, "q=a=b" gives q and "a=b".
                String[] kv = p.split("=", 2);
                // Decoding and then re-encoding turns each pair into one form. For example,
                // "name=shop+app" becomes name=shop%20app.
                params.add(enc(URLDecoder.decode(kv[0], UTF_8)) + "=" + enc(kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : ""));
            }
        }
        params.sort(null);
        // The base URL drops the query but keeps the port through the raw authority. The method is
        // used exactly as given.
        String base = method + "&" + enc(uri.getScheme() + "://" + uri.getRawAuthority() + uri.getRawPath()) + "&"
                + enc(String.join("&", params));
        Mac mac = Mac.getInstance("HmacSHA1");
        // The key is the encoded consumer secret and the encoded token secret, joined by "&".
        mac.init(new SecretKeySpec((enc(consumerSecret) + "&" + enc(tokenSecret)).getBytes(UTF_8), "HmacSHA1"));
        // The Base64 signature is encoded again in the header, so "+", "/" and "=" become %2B, %2F
        // and %3D.
        oauth.put("oauth_signature", Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(UTF_8))));
        StringBuilder header = new StringBuilder("OAuth ");
        oauth.forEach((k, v) -> header.append(k).append("=\"").append(enc(v)).append("\", "));
        // Cuts the trailing ", " left by the last parameter.
        return header.substring(0, header.length() - 2);
    }

    /**
     * Turns URLEncoder's form encoding into percent-encoding. For example, "a b*~" becomes
     * "a%20b%2A~".
     */
    private static String enc(String s) {
        return URLEncoder.encode(s, UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }
}
