package SolviRen;

import java.io.IOException;
import java.io.OutputStream;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Hashtable;

/**
 * REQUESTRAWVALUE: reads the resource at MediaReadLink (a stream, or a property's /$value) and
 * writes its bytes to FileName, or to the OutputStream under the request's "FileStream"
 * attribute, else pushes them as FileData in the provider's BinaryDataFormat. Pushes Success.
 */
public class RequestRawValueOp extends ODataOp {

    public void handle(RequestParameters params) throws ConfigException {
        DataConnection connection = open(params);
        String link = params.getParameter("MediaReadLink");
        HttpResponse<byte[]> response = new CoreManager(connection.getSettings(), null).exchange("GET", link,
                new Hashtable<String, String>(), null);
        // Only statuses of 400 and above are refused; the body of any lower status is written as
        // it came.
        if (response.statusCode() >= 400) {
            throw new ConfigException("The service answered " + response.statusCode() + " for " + link + ".");
        }
        writeData(params, response.body());
        params.getOutput().setProperty("Success", "true");
        params.pushOutput();
    }

    /**
     * Writes the bytes to the file FileName, else to the "FileStream" attribute's stream, else
     * into the output as FileData (Base64 when the BinaryDataFormat is BASE64, else as text).
     */
    static void writeData(RequestParameters params, byte[] data) throws ConfigException {
        // BinaryDataFormat is cast to String, so a value of another type set for it throws
        // ClassCastException.
        String fileName = params.getParameter("FileName");
        Object stream = params.getAttribute("FileStream");
        try {
            // FileName takes precedence over FileStream, and an empty name counts as not set.
            // FileData is used only when neither applies.
            if (!StringUtils.isNullOrEmpty(fileName)) {
                // Files.write with no options creates the file or truncates an existing one.
                Files.write(Paths.get(fileName), data);
            } else if (stream instanceof OutputStream) {
                ((OutputStream) stream).write(data);
                ((OutputStream) stream).flush();
            } else if ("BASE64".equalsIgnoreCase((String) ODataProvider.settings.get(SettingKey.BinaryDataFormat))) {
                params.getOutput().setProperty("FileData", Base64.getEncoder().encodeToString(data));
            } else {
                // Here the bytes are decoded as UTF-8, and invalid sequences become U+FFFD, so
                // only UTF-8 text comes back unchanged.
                params.getOutput().setProperty("FileData", new String(data, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            // Only the message is kept; the IOException is not attached as a cause.
            throw new ConfigException("The data could not be written: " + e.getMessage());
        }
    }
}
