/*
 * Runs provider operations by their registered class names, as a caller does, against a
 * StandInService that each test starts itself and the @AfterEach stops. The run helpers build a
 * BaseRecord from name/value pairs and wrap it in RequestParameters with a fresh StateStore. They
 * can attach an output stream as the FileStream attribute, then create the handler from
 * ODataProvider.operationClasses and return its rows. Tests cover navigation links, raw values,
 * CSRF tokens, schema files and OAuth, including configuration errors that must be raised before
 * any request.
 */
package SolviRen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The operations of issue 8, each run by name against the stand-in. */
class OperationsPart2Test {

    private StandInService service;

    @AfterEach
    void stop() {
        service.stop();
    }

    private static Vector<SettingsStore> run(String op, ConnectionSettings connection, String... inputs) throws Exception {
        return run(op, connection, null, inputs);
    }

    /** Runs the operation by name as a caller does, handing it the stream as FileStream. */
    private static Vector<SettingsStore> run(String op, ConnectionSettings connection, OutputStream stream, String... inputs)
            throws Exception {
        BaseRecord in = new BaseRecord();
        // Inputs alternate name then value. An odd count makes inputs[i + 1] throw
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < inputs.length; i += 2) {
            in.setProperty(inputs[i], inputs[i + 1]);
        }
        // A new StateStore on each call means no iterator state carries over between runs in this
        // class.
        RequestParameters params = new RequestParameters(connection, new StateStore(), in);
        if (stream != null) {
            params.setAttribute("FileStream", stream);
        }
        // Plain names get the RSSBUS.ODATAADOOPS. prefix. A dotted name such as
        // COREOPS.CREATESCHEMA is used as given.
        String name = op.contains(".") ? op : "RSSBUS.ODATAADOOPS." + op;
        ((RequestHandler) ODataProvider.operationClasses.get(name).getDeclaredConstructor().newInstance()).handle(params);
        return params.getRows();
    }

    /**
     * Starts a service with no authentication and returns a DSN that holds only its URL. It must
     * run before anything uses service.
     */
    private ConnectionSettings plain() throws Exception {
        service = StandInService.start();
        return new ConnectionSettings("URL=" + service.url());
    }

    /**
     * The greedy pattern strips everything up to the last '/', so .../Products(3) becomes
     * Products(3). A row with no uri makes replaceAll throw NullPointerException.
     */
    private static Vector<String> uris(Vector<SettingsStore> rows) throws Exception {
        Vector<String> list = new Vector<String>();
        for (SettingsStore row : rows) {
            list.add(row.getProperty("uri").replaceAll(".*/", ""));
        }
        return list;
    }

    @Test
    void createdAssociationIsListedAndGoneAfterRemoval() throws Exception {
        ConnectionSettings c = plain();
        // These inputs link category 1 along Products to product 3. The same inputs serve both to
        // create the link and to remove it.
        String[] link = { "FromTable", "Categories", "FromId", "1", "ToNavigationProperty", "Products", "ToId", "3" };
        // Category 1 starts linked to products 1, 2 and 5, so product 3 is a new link.
        assertEquals("[Products(1), Products(2), Products(5)]",
                uris(run("LISTASSOCIATIONS", c, "FromTable", "Categories", "FromId", "1", "NavigationProperty", "Products")).toString());
        assertEquals("true", run("CREATEASSOCIATIONS", c, link).get(0).getProperty("Success"));
        // After the link is created from the category side, product 3's Category navigation points
        // at Categories(1).
        assertEquals("[Categories(1)]", uris(run("LISTASSOCIATIONS", c, "FromTable", "Products", "FromId", "3",
                "NavigationProperty", "Category")).toString());
        // UrlId names the source entity by its full URL instead of by FromTable and FromId.
        assertTrue(uris(run("LISTASSOCIATIONS", c, "UrlId", service.url() + "Categories(1)", "NavigationProperty", "Products"))
                .contains("Products(3)"));
        assertEquals("true", run("REMOVEASSOCIATIONS", c, link).get(0).getProperty("Success"));
        assertEquals("[Products(1), Products(2), Products(5)]",
                uris(run("LISTASSOCIATIONS", c, "FromTable", "Categories", "FromId", "1", "NavigationProperty", "Products")).toString());
        // A single-valued navigation is removed with no ToId. Listing it afterwards returns no
        // rows.
        run("REMOVEASSOCIATIONS", c, "FromTable", "Products", "FromId", "3", "ToNavigationProperty", "Category");
        assertTrue(run("LISTASSOCIATIONS", c, "FromTable", "Products", "FromId", "3", "NavigationProperty", "Category").isEmpty());
        // Creating a link sends a POST to the collection's $ref URL.
        assertTrue(service.requests.contains("POST /Categories(1)/Products/$ref"));
    }

    @Test
    void rawValueComesAsBase64FileDataOrToTheFileStream() throws Exception {
        SettingsStore row = run("REQUESTRAWVALUE", plain(), "MediaReadLink", "Products(1)/Name/$value").get(0);
        assertEquals("Chai", new String(Base64.getDecoder().decode(row.getProperty("FileData"))));
        assertEquals("true", row.getProperty("Success"));
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // This uses a new settings object for the same URL. With FileStream set, the bytes go to
        // the stream and FileData stays null.
        row = run("REQUESTRAWVALUE", new ConnectionSettings("URL=" + service.url()), stream, "MediaReadLink",
                "Products(2)/Name/$value").get(0);
        assertEquals("Chang", stream.toString(StandardCharsets.UTF_8));
        assertNull(row.getProperty("FileData"));
    }

    @Test
    void csrfTokenAndCookieAreFetched() throws Exception {
        SettingsStore row = run("GETSAPCSRFTOKEN", plain()).get(0);
        assertFalse(row.getProperty("CSRFToken").isEmpty());
        // the Set-Cookie's name=value, without its attributes
        assertTrue(row.getProperty("Cookie").startsWith("SAP_SESSIONID="), row.getProperty("Cookie"));
        assertFalse(row.getProperty("Cookie").contains(";"), row.getProperty("Cookie"));
        assertEquals("true", row.getProperty("Success"));
    }

    @Test
    void schemaFileNamesEveryColumnAndTheOperations(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("Products.rsd");
        // TableName is given in lower case, yet the file lists the columns of Products. The four
        // op inputs name the operations that the schema's scripts call.
        SettingsStore row = run("COREOPS.CREATESCHEMA", plain(), "TableName", "products", "FileName", file.toString(),
                "getop", "odataadoExecuteSearch", "mergeop", "odataadoExecuteUpdate", "postop", "odataadoExecuteInsert",
                "deleteop", "odataadoExecuteDelete").get(0);
        assertEquals("true", row.getProperty("Result"));
        String schema = Files.readString(file);
        Vector<String> columns = new Vector<String>();
        // Names are collected in file order, so the assertion also checks the order of the
        // columns.
        for (Matcher m = Pattern.compile("<attr name=\"(\\w+)\"").matcher(schema); m.find(); ) {
            columns.add(m.group(1));
        }
        assertEquals("[ID, Name, Price, InStock, Released, CategoryID]", columns.toString());
        assertTrue(schema.contains("<attr name=\"ID\" xs:type=\"integer\" key=\"true\" required=\"true\" />"));
        assertTrue(schema.contains("<rsb:script method=\"POST\"><rsb:call op=\"odataadoExecuteInsert\" input=\"_input\">"));
    }

    /**
     * Builds an OAuth DSN whose token URL is on the service and whose authorization URL and
     * callback are fixed. extra is appended directly after the callback, so it must be empty or
     * begin with ';'.
     */
    private ConnectionSettings oauth(String extra) throws Exception {
        return new ConnectionSettings("URL=" + service.url() + ";AuthScheme=OAuth;OAuthClientId=app;OAuthAccessTokenURL="
                + service.url() + "oauth/token;OAuthAuthorizationURL=https://login.test/authorize;CallbackURL=http://127.0.0.1/cb"
                + extra);
    }

    @Test
    void authorizationUrlCarriesClientCallbackAndParams() throws Exception {
        // The service is started with a client id and secret that token requests must match.
        service = StandInService.start("app", "s3cret");
        // The callback is percent-encoded, Scope becomes scope, and each OAuthParam:name input is
        // added as its own query parameter after the fixed ones.
        assertEquals("https://login.test/authorize?response_type=code&client_id=app&redirect_uri=http%3A%2F%2F127.0.0.1%2Fcb"
                + "&scope=read&prompt=consent", run("GETOAUTHAUTHORIZATIONURL", oauth(";OAuthClientSecret=s3cret;Scope=read"),
                        "OAuthParam:prompt", "consent").get(0).getProperty("URL"));
    }

    @Test
    void tokensAreIssuedRefreshedAndRequiredForData() throws Exception {
        service = StandInService.start("app", "s3cret");
        ConnectionSettings c = oauth(";OAuthClientSecret=s3cret");
        // Without an access token, a data operation gets a 401 from the service.
        assertTrue(assertThrows(ConfigException.class, () -> run("LISTASSOCIATIONS", c, "FromTable", "Categories",
                "FromId", "1", "NavigationProperty", "Products")).getMessage().contains("401"));
        SettingsStore first = run("GETOAUTHACCESSTOKEN", c, "GrantType", "CLIENT").get(0);
        // A REFRESH grant that uses the refresh token from the CLIENT grant must give a different
        // access token.
        SettingsStore second = run("GETOAUTHACCESSTOKEN", c, "GrantType", "REFRESH", "OAuthRefreshToken",
                first.getProperty("OAuthRefreshToken")).get(0);
        assertNotEquals(first.getProperty("OAuthAccessToken"), second.getProperty("OAuthAccessToken"));
        // An OAuthAccessToken in the DSN is enough for data requests. Category 1 has three linked
        // products.
        ConnectionSettings authed = oauth(";OAuthAccessToken=" + second.getProperty("OAuthAccessToken"));
        assertEquals(3, run("LISTASSOCIATIONS", authed, "FromTable", "Categories", "FromId", "1",
                "NavigationProperty", "Products").size());
        // The token endpoint refuses a wrong client secret, and the status and the service's
        // reason end up in the message.
        ConfigException wrong = assertThrows(ConfigException.class,
                () -> run("GETOAUTHACCESSTOKEN", oauth(";OAuthClientSecret=nope"), "GrantType", "CLIENT"));
        assertEquals("The token request was refused (401): The stand-in refuses the token request: invalid_client.",
                wrong.getMessage());
        // A token URL the service does not handle also fails as a refused token request. Only the
        // prefix of the message is checked.
        assertTrue(assertThrows(ConfigException.class, () -> run("GETOAUTHACCESSTOKEN", oauth(";OAuthClientSecret=s3cret;"
                + "OAuthAccessTokenURL=" + service.url() + "oauth/none"), "GrantType", "CLIENT")).getMessage()
                .startsWith("The token request was refused ("));
    }

    @Test
    void configurationIsCheckedBeforeAnyRequest() throws Exception {
        service = StandInService.start("app", "s3cret");
        // oauth("") supplies a client id but no secret, and the error names both values.
        assertEquals("The OAuthClientId and OAuthClientSecret values must be specified.", assertThrows(ConfigException.class,
                () -> run("GETOAUTHACCESSTOKEN", oauth(""), "GrantType", "CLIENT")).getMessage());
        // OAuth version 1.0 requires a request token URL, which oauth() never sets.
        assertEquals("The OAuthRequestTokenURL must be specified when using OAuth version 1.0.", assertThrows(
                ConfigException.class, () -> run("GETOAUTHAUTHORIZATIONURL", oauth(";OAuthClientSecret=s3cret;OAuthVersion=1.0")))
                .getMessage());
        // The service saw no requests, so both checks happen before anything is sent.
        assertTrue(service.requests.isEmpty());
    }
}
