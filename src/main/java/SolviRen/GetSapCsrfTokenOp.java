package SolviRen;

import java.net.http.HttpResponse;
import java.util.Hashtable;
import java.util.Vector;

/**
 * GETSAPCSRFTOKEN: asks URL (the connection's URL when empty) with the header TokenHeader
 * (x-csrf-token by default) set to Fetch, and pushes the CSRFToken the answer carries in that
 * header, the Cookie its Set-Cookie headers give (name=value pairs joined by "; "), and Success.
 */
public class GetSapCsrfTokenOp extends ODataOp {

    public void handle(RequestParameters params) throws ConfigException {
        DataConnection connection = open(params);
        // An empty URL input falls back to the connection's URL, not to a path under it.
        String url = StringUtils.ifEmpty(params.getParameter("URL"), connection.getSettings().getSetting("URL"));
        String header = StringUtils.ifEmpty(params.getParameter("TokenHeader"), "x-csrf-token");
        Hashtable<String, String> headers = new Hashtable<String, String>();
        headers.put(header, "Fetch");
        HttpResponse<byte[]> response = new CoreManager(connection.getSettings(), null).exchange("GET", url, headers, null);
        Vector<String> cookies = new Vector<String>();
        // Only the name=value part before the first ";" is kept: "sid=abc; path=/; HttpOnly" gives
        // "sid=abc".
        for (String cookie : response.headers().allValues("Set-Cookie")) {
            cookies.add(cookie.split(";", 2)[0].trim());
        }
        SettingsStore out = params.getOutput();
        // Header lookup ignores case; a missing token header gives an empty CSRFToken, not an
        // error.
        out.setProperty("CSRFToken", response.headers().firstValue(header).orElse(""));
        out.setProperty("Cookie", String.join("; ", cookies));
        // Success is true for any status below 400.
        out.setProperty("Success", String.valueOf(response.statusCode() < 400));
        params.pushOutput();
    }
}
