/*
 * Holds a fixed registry of XML script texts and parameter lists, keyed by upper-cased service
 * name, and hands out views of it through instances. The static initializer first registers an
 * empty parameter list for the single service "ODATA" and then fills that service's script map, so
 * the registry is complete before any method can run. Callers get an instance from forService or
 * forOData, which makes the instance point at the registry's shared map and list for that service.
 * Lookups then go through getScript, hasScript, getScriptNames and getParams, all of which read
 * that shared state without copying it.
 */
package SolviRen;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/*
Contains scripts for ODataADO.
 */
public class ODataSystemScripts {

    /**
     * Maps an upper-cased service name to that service's script table, which maps an upper-cased
     * script name such as "SYS_TABLES.RSD" to its XML text. It is filled once in the static
     * initializer and only read afterwards, and Hashtable's synchronized methods let concurrent
     * readers share it.
     */
    private static  Hashtable<String, Hashtable<String, String>> scriptsByService =
            new Hashtable<String, Hashtable<String, String>>();

    /**
     * Maps an upper-cased service name to that service's list of parameter arrays. Its keys are
     * put in by initRegistry with the same upper-casing as scriptsByService, so both lookups in
     * forService hit or miss together.
     */
    private static  Hashtable<String, List<String[]>> paramsByService =
            new Hashtable<String, List<String[]>>();

    /**
     * Starts as an empty per-instance table so that an instance built for an unknown service
     * answers every lookup with null or an empty result. forService replaces it with the
     * registry's own table, so for a known service this field aliases shared static state rather
     * than a copy.
     */
    private Hashtable<String, String> scripts = new Hashtable<String, String>();
    /**
     * Like scripts, starts empty and is swapped by forService for the shared registry list. A
     * caller that changes the list returned by getParams therefore changes it for every other
     * instance of the same service.
     */
    private List<String[]> params = new ArrayList<String[]>();

    static {
        // Must run before the script map below is filled because it is what creates the "ODATA"
        // parameter entry. The two registries are independent, so swapping the order would still
        // work, but keeping parameters first means both are in place by the end of this block.
        initRegistry();
        Hashtable<String, String> scriptsForService = new Hashtable<String, String>();

        // The empty map is registered before it is filled. This works because the registry stores
        // a reference to the map, so every put below is visible through scriptsByService["ODATA"].
        // Each key is an upper-case literal so that it matches the upper-casing done in getScript.
        scriptsByService.put("OData".toUpperCase(), scriptsForService);
        // Each value is a script document with an info block that declares its inputs and outputs,
        // followed by a push or call to a named operation. Keys ending in .RSD have info text that
        // describes them as system tables, and those ending in .RSB describe operations such as
        // association handling and OAuth tokens.
        scriptsForService.put("SYS_CALL.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"sys_call\" description=\"This is a system table which allows you call a stored procedure. Normally you do not use this table directly.\"><input name=* description=\"The query we want to execute.\" /><output name=* desc='The query result.' /></rsb:info><rsb:push op=\"odataadoExecProcedure\" /></rsb:script>");
        // Sets the prefix attribute on the input to a fixed value before passing that input to the
        // connection-test operation, so the operation receives it even when the caller supplies
        // nothing.
        scriptsForService.put("SYS_CONNECT.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Sys_Connect\" description=\"This is a system table that you can use to test a connection.\"></rsb:info><rsb:set attr=\"_input.prefix\" value=\"odata\" /><rsb:call op=\"odataadoTestConnection\" in=\"_input\"></rsb:call></rsb:script>");
        // Chooses one operation per request method: GET goes to the search operation, MERGE to
        // update, POST to insert and DELETE to delete. CREATESCHEMA.RSB below wires the same four
        // operation names into generated schemas.
        scriptsForService.put("SYS_DATA.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"sys_data\" description=\"This is a system table that provides data from the specified OData service. Normally you do not use this table directly. It is used when you access data from custom lists.\"><input name=\"*\" desc=\"Input varies depending on the table.\" /><input name=\"Table\" desc=\"The name of the table.\" required=\"true\" /></rsb:info><rsb:script method=\"GET\"><rsb:call op=\"odataadoExecuteSearch\" in=\"_input\"><rsb:push /></rsb:call></rsb:script><rsb:script method=\"MERGE\"><rsb:call op=\"odataadoExecuteUpdate\" input=\"_input\"><rsb:push /></rsb:call></rsb:script><rsb:script method=\"POST\"><rsb:call op=\"odataadoExecuteInsert\" input=\"_input\"><rsb:push /></rsb:call></rsb:script><rsb:script method=\"DELETE\"><rsb:call op=\"odataadoExecuteDelete\" input=\"_input\"><rsb:push /></rsb:call></rsb:script></rsb:script>");
        scriptsForService.put("SYS_INDEXES.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Sys_Indexes\" description=\"This is a system table that lists the indexes of the table.\"><attr name=\"IndexName\" desc=\"The name of the index.\" /><attr name=\"ColumnName\" desc=\"The name of the column.\" /><attr name=\"CatalogName\" desc=\"The name of the catalog.\" /><attr name=\"SchemaName\" desc=\"The name of the schema.\" /><attr name=\"TableName\" desc=\"The name of the table.\" /><attr name=\"IsUnique\" xs:type=\"boolean\" desc=\"Indicates whether the index value is unique.\" /><attr name=\"IsPrimary\" xs:type=\"boolean\" desc=\"Indicates whether the column is primary key.\" /><attr name=\"Type\" desc=\"The type of the column.\" /><attr name=\"SortOrder\" desc=\"The order used in the collation of the index.\" /><input name=\"TableName\" desc=\"The name of the table to list indexes for.\" /></rsb:info><rsb:push op=\"coreListIndexes\" /></rsb:script>");
        scriptsForService.put("SYS_SPPARAMS.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Sys_ProcedureParameters\" description=\"This is a system table that provides a list of available parameters for a specified procedure.\"></rsb:info><rsb:call op=\"odataadoListProcedureParams\"><rsb:push /></rsb:call></rsb:script>");
        scriptsForService.put("SYS_SPS.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"sys_sps\" description=\"This lists the available procedures.\"><input name=\"procedureName\" description=\"The name of procedures\" /><output name=* desc='The parameter of procedures.' /></rsb:info><rsb:push op=\"odataadoListProcedures\" /></rsb:script>");
        // Copies the caller's TableName into the global item before the call, and that call reads
        // its input from global rather than from the call's own input.
        scriptsForService.put("SYS_TABLECOLUMNS.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"sys_tablecolumns\" description=\"This script lists the table columns.\"><attr name=\"ColumnName\" desc=\"The name of the column.\" /><attr name=\"IsKey\" desc=\"Whether or not the column is a key.\" xs:type=\"boolean\" /><attr name=\"SystemDataType\" desc=\"The data type of the column.\" /><attr name=\"IsReadOnly\" desc=\"Whether or not the column is read-only.\" xs:type=\"boolean\" /><attr name=\"Description\" desc=\"The description of the column.\" /><input name=\"TableName\" desc=\"The name of the table to describe.\" /></rsb:info><rsb:set attr=\"global.TableName\" value=\"[_input.TableName | def()]\" /><rsb:call op=\"odataadoGetColumns\" in=\"global\"><rsb:push /></rsb:call></rsb:script>");
        // Runs two calls one after the other and pushes the results of both: first the table
        // listing, which receives the caller's input, then the view listing, which receives no
        // input item. The output is therefore tables followed by views.
        scriptsForService.put("SYS_TABLES.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"sys_tables\" description=\"This lists the available tables.\"><attr name=\"Id\" /><attr name=\"SchemaName\" /><attr name=\"CatalogName\" /><attr name=\"TableType#\" /><attr name=\"TableName\" desc=\"The name of the table.\" /></rsb:info><rsb:call op=\"odataadoListTables\" in=\"_input\"><rsb:push /></rsb:call><rsb:call op=\"odataadoListViews\"><rsb:push /></rsb:call></rsb:script>");
        scriptsForService.put("CREATEASSOCIATION.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"CreateAssociation\" description=\"Creates an association between two entities based on a navigation property.\"><input name=\"FromId\" description=\"The Id of the entity you are creating an associations for.\" /><input name=\"UrlId\" description=\"An alternative to specifying the FromId. This is the complete url to the resource for which the association is being created. It is required to be specified in the case that the navigation property is an abstract, or to specify more specific child types where the navigation property entity type is used as a basetype.\" /><input name=\"FromTable\" description=\"The table where the entity comes from that you are creating an association for. For example, if the FromId was from a table called Customers, set this parameter to: Customers.\" required=\"true\" /><input name=\"ToNavigationProperty\" description=\"The navigation property you are creating an association on. It can be obtained from ListNavigationProperties.\" required=\"true\" /><input name=\"ToId\" description=\"The id of the navigation entity. This will come from the table associated with the navigation property.\" /><input name=\"ToUrlId\" description=\"An alternative to specifying the ToId. This is the complete url to the resource to be associated. It is required to be specified in the case that the navigation property is an abstract, or to specify more specific child types where the navigation property entity type is used as a basetype.\" /><input name=\"HttpMethod\" description=\"An override for the http method to use when creating the association in case the OData source being used does not follow the specifications.\" /><output name=\"Success\" description=\"This value shows a boolean indication of whether the operation was successful or not.\" xs:type=\"boolean\" /></rsb:info><rsb:call op=\"odataadoCreateAssociations\"><rsb:push /></rsb:call></rsb:script>");
        // Sets four input attributes to the same search, update, insert and delete operation names
        // that SYS_DATA.RSD uses, then pushes the schema-creation operation. A schema generated
        // from this carries that mapping from request method to operation.
        scriptsForService.put("CREATESCHEMA.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"CreateSchema\" desc=\"Creates a schema file for the specified table or view.\"><input name=\"TableName\" desc=\"The name of the table or view.\" required=\"true\" /><input name=\"FileName\" desc=\"The full file path and name of the schema to generate. Ex : 'C:\\\\Users\\\\User\\\\Desktop\\\\OData\\\\Contents.rsd'\" other:ispath=\"true\" /><input name=\"FileStream\" desc=\"An instance of an output stream where file data is written to. Only used if FileName is not set.\" streamoutput=\"true\" /><output name=\"FileData\" desc=\"File data that will be outputted encoded in Base64 if the FileName and FileStream inputs are not set.\" /><output name=\"Result\" description=\"Whether or not the schema was successfully downloaded.\" /></rsb:info><rsb:set attr=\"_input.getop\" value=\"odataadoExecuteSearch\" /><rsb:set attr=\"_input.mergeop\" value=\"odataadoExecuteUpdate\" /><rsb:set attr=\"_input.postop\" value=\"odataadoExecuteInsert\" /><rsb:set attr=\"_input.deleteop\" value=\"odataadoExecuteDelete\" /><rsb:push op=\"coreCreateSchema\" /></rsb:script>");
        scriptsForService.put("GETOAUTHACCESSTOKEN.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"GetOAuthAccessToken\" description=\"Gets the auth token used to authenticate to the service.\"><input name=\"AuthMode\" description=\"The type of authentication you are attempting. Use App for a Windows application, or Web for Web-based applications.\" default=\"APP\" /><input name=\"Verifier\" description=\"A verifier returned by the service that must be input to return the access token. Needed only when using the Web auth mode. Obtained by navigating to the URL returned in GetOAuthAuthorizationUrl.\" /><input name=\"CallbackUrl\" description=\"The URL the user will be redirected to after authorizing your application.\" /><input name=\"Other_Options\" description=\"Other options to control behavior of OAuth.\" /><input name=\"Cert\" description=\"Path for a personal certificate .pfx file. Only available for OAuth 1.0.\" other:ispath=\"true\" /><input name=\"Cert_Password\" description=\"Personal certificate password. Only available for OAuth 1.0.\" /><input name=\"AuthToken\" description=\"The request token returned by navigating to the URL returned by OAuthGetUserAuthorizationURL. Available only for OAuth 1.0.\" /><input name=\"AuthKey\" description=\"The request secret key returned by OAuthGetUserAuthorizationURL. Available only for OAuth 1.0.\" /><input name=\"Sign_Method\" description=\"The signature method used to calculate the signature for OAuth 1.0.\" values=\"HMAC-SHA1,PLAINTEXT\" default=\"HMAC-SHA1\" /><input name=\"GrantType\" description=\"Authorization grant type. Only available for OAuth 2.0.\" values=\"CODE,PASSWORD,CLIENT,REFRESH\" /><input name=\"Post_Data\" description=\"The post data to submit, if any.\" /><input name=\"OAuthParam:*\" description=\"Other parameters may be defined in the format 'param:paramname'.\" /><input name=\"*\" /><output name=\"OAuthAccessToken\" description=\"The OAuth access token.\" /><output name=\"OAuthAccessTokenSecret\" description=\"The OAuth access token secret.\" /><output name=\"*\" description=\"Other outputs that may be returned by the data source.\" /></rsb:info><rsb:call op=\"odataadoGetOAuthAccessToken\"><rsb:push /></rsb:call></rsb:script>");
        scriptsForService.put("GETOAUTHAUTHORIZATIONURL.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"GetOAuthAuthorizationUrl\" description=\"Gets an authorization URL from the data source. The authorization URL can be used to generate a verifier required to obtain the OAuth token.\"><input name=\"CallbackURL\" description=\"The URL the user will be redirected to after authorizing your application.\" /><input name=\"Other_Options\" description=\"Other options to control the behavior of OAuth.\" /><input name=\"Cert\" description=\"Path for a personal certificate .pfx file. Only available for OAuth 1.0.\" other:ispath=\"true\" /><input name=\"Cert_Password\" description=\"Personal certificate password. Only available for OAuth 1.0.\" /><input name=\"SignMethod\" description=\"The signature method used to calculate the signature for OAuth 1.0.\" values=\"HMAC-SHA1,HMAC-SHA256,RSA-SHA1,PLAINTEXT\" default=\"HMAC-SHA1\" /><input name=\"OAuthParam:*\" description=\"Other parameters may be defined in the format 'param:paramname'.\" /><input name=\"*\" /><output name=\"AuthToken\" description=\"The authorization token, passed into the GetOAuthAccessToken stored procedure.\" /><output name=\"AuthKey\" description=\"The authorization secret token, passed into the GetOAuthAccessToken stored procedure.\" /><output name=\"URL\" description=\"The authorization URL. This URL will need to be navigated to so that the user can authorize your application to have access. A verifier may be returned when the CallbackURL is redirected to, which will be used in GetOAuthAccessToken.\" /><output name=\"*\" description=\"Other outputs that may be returned by the data source.\" /></rsb:info><rsb:call op=\"odataadoGetOAuthAuthorizationURL\"><rsb:push /></rsb:call></rsb:script>");
        // Sends the call's output to an item named out and pushes that item, rather than pushing
        // the default result as the other procedure scripts do.
        scriptsForService.put("GETSAPCSRFTOKEN.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"GetSAPCSRFToken\" description=\"Returns a CSRF token and cookie for authentication to SAP.\"><input name=\"URL\" description=\"The base URL of the SAP OData service.\" /><input name=\"TokenHeader\" description=\"The name of the HTTP header for the SAP CSRF token.\" default=\"x-csrf-token\" /><output name=\"Success\" description=\"Whether or not the request was successful.\" /><output name=\"CSRFToken\" description=\"The Cross-Site Request Forgery token to be set in the header for subsequent requests.\" /><output name=\"Cookie\" description=\"The SAP cookie to be set in the header for subsequent requests.\" /></rsb:info><rsb:call op=\"odataadoGetSAPCSRFToken\" output=\"out\"><rsb:push item=out /></rsb:call></rsb:script>");
        scriptsForService.put("LISTASSOCIATIONS.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"ListAssociations\" description=\"Lists associations for a given table and navigation property.\"><input name=\"FromId\" description=\"The Id of the entity you are listing associations for.\" /><input name=\"UrlId\" description=\"An alternative to specifying the FromId. This is the complete url to the resource you are listing the associations for. It is required to be specified in the case that the navigation property is an abstract, or to specify more specific child types where the navigation property entity type is used as a basetype.\" /><input name=\"FromTable\" description=\"The table where the entity comes from that you are listing entities for. For example, if the FromId was from a table called Customers, set this parameter to: Customers.\" /><input name=\"NavigationProperty\" description=\"The navigation property you are listing assications for. It can be obtained from ListNavigationProperties.\" required=\"true\" /><output name=\"uri\" description=\"The linked url.\" /></rsb:info><rsb:call op=\"odataadoListAssociations\"><rsb:push /></rsb:call></rsb:script>");
        scriptsForService.put("LISTNAVIGATIONPROPERTIES.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"ListNavigationProperties\" description=\"Lists navigation properties for a given table and the tables they are associated with. Navigation properties are used by the Association stored procedures.\"><input name=\"TableName\" description=\"The name of the table to list navigation properties for.\" required=\"true\" /><output name=\"Name\" description=\"The name of the navigation property.\" /><output name=\"AssociatedTable\" description=\"The table the navigation property is associated with.\" /></rsb:info><rsb:call op=\"odataadoListNavigations\"><rsb:push /></rsb:call></rsb:script>");
        // Reuses the access-token operation from GETOAUTHACCESSTOKEN.RSB. Before the call it
        // forces GrantType to REFRESH on the input and sets authMode to WEB, so the caller only
        // needs to supply the refresh token.
        scriptsForService.put("REFRESHOAUTHACCESSTOKEN.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"RefreshOAuthAccessToken\" description=\"Obtains an updated OAuthAccessToken if passed a token to refresh.\"><input name=\"OAuthRefreshToken\" desc=\"The refresh token returned from the original authorization code exchange.\" required=true /><input name=\"*\" /><output name=\"OAuthAccessToken\" desc='The new OAuthAccessToken returned from the service.' /><output name=\"OAuthAccessTokenSecret\" desc='The new OAuthAccessTokenSecret returned from the service.' /><output name=\"OAuthRefreshToken\" desc='A token that may be used to obtain a new access token.' /><output name=\"ExpiresIn\" desc='The remaining lifetime on the access token.' /></rsb:info><rsb:set attr=\"_input.GrantType\" value=\"REFRESH\" /><rsb:set attr=\"authMode\" value=\"WEB\" /><rsb:call op=\"odataadoGetOAuthAccessToken\"><rsb:push /></rsb:call></rsb:script>");
        scriptsForService.put("REMOVEASSOCIATION.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"RemoveAssociation\" description=\"Removes an association between two entities based on a navigation property.\"><input name=\"FromId\" description=\"The Id of the entity you are removing an associations for.\" /><input name=\"UrlId\" description=\"An alternative to specifying the FromId. This is the complete url to the resource you are removing an associations for. It is required to be specified in the case that the navigation property is an abstract, or to specify more specific child types where the navigation property entity type is used as a basetype.\" /><input name=\"FromTable\" description=\"The table where the entity comes from that you are removing an association for. For example, if the FromId was from a table called Customers, set this parameter to: Customers.\" required=\"true\" /><input name=\"ToNavigationProperty\" description=\"The navigation property you are removing an association on. It can be obtained from ListNavigationProperties.\" required=\"true\" /><input name=\"ToId\" description=\"The id of the navigation entity. This will come from the table associated with the navigation property.\" /><input name=\"ToUrlId\" description=\"An alternative to specifying the ToId. This is the complete url to the resource to be associated. It is required to be specified in the case that the navigation property is an abstract, or to specify more specific child types where the navigation property entity type is used as a basetype.\" /><output name=\"Success\" description=\"This value shows a boolean indication of whether the operation was successful or not.\" xs:type=\"boolean\" /></rsb:info><rsb:call op=\"odataadoRemoveAssociations\"><rsb:push /></rsb:call></rsb:script>");
        scriptsForService.put("REQUESTRAWVALUE.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"RequestRawValue\" description=\"Request the raw value of a property by providing the full path to the resource.\"><input name=\"MediaReadLink\" desc=\"The url to the resource. This can be the full url to a stream resource or to a primitive property\" required=\"true\" /><input name=\"FileName\" desc=\"The name of the file where the data from the stream will be written to. EX: C:\\\\Users\\\\Public\\\\document.pdf\" other:ispath=\"true\" /><input name=\"FileStream\" desc=\"OutputStream to write the content to.\" streamoutput=\"true\" /><output name=\"FileData\" desc=\"If neither FileName or FileStream are provided, the content will be displayed here as Base64Encoded\" /><output name=\"Success\" desc=\"Whether the procedure was successful or not\" /></rsb:info><rsb:call op=\"odataadoRequestRawValue\"><rsb:push /></rsb:call></rsb:script>");
        // This script and SYS_INSTALLTRIALLICENSE.RSB both push the same license-install
        // operation. They differ only in the required inputs declared in their info blocks, and
        // both are marked hidden.
        scriptsForService.put("SYS_ACTIVATELICENSE.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"SYS_ACTIVATELICENSE\" description=\"\" other:ishidden=\"true\"><input name=\"ProductKey\" required=\"true\" desc=\"The product key to be activated.\" /><input name=\"FileLocation\" required=\"true\" desc=\"The location to store the license file.\" /></rsb:info><rsb:push op=\"coreInstallLicense\" /></rsb:script>");
        scriptsForService.put("SYS_CLEARMETADATACACHE.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"SYS_CLEARMETADATACACHE\" description=\"\" other:ishidden=\"true\"><input name=\"CacheType\" desc=\"The cache type.\" values=\"All,Tables,Views,TableColumns,Procedures,ProcedureParameters\" /><input name=\"Name\" desc=\"The table or procedure name.\" /></rsb:info><rsb:push op=\"coreClearMetadataCache\" /></rsb:script>");
        scriptsForService.put("SYS_INSTALLTRIALLICENSE.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"SYS_INSTALLTRIALLICENSE\" description=\"\" other:ishidden=\"true\"><input name=\"Name\" required=\"true\" desc=\"The user name.\" /><input name=\"Email\" required=\"true\" desc=\"The user email address.\" /><input name=\"FileLocation\" required=\"true\" desc=\"The location to store the license file.\" /></rsb:info><rsb:push op=\"coreInstallLicense\" /></rsb:script>");
        // Has an info block but no call or push, so running it performs no operation. Its content
        // is the single declared attribute, a string of column size 255 that is tagged as an
        // extension and marked internal.
        scriptsForService.put("SYS_EXTENSIONCOLUMNS.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"sys_extensionColumns\" description=\"A list of extension columns\" other:isinternal=\"true\"><attr name=\"NextPageToken\" xs:type=\"string\" columnsize=\"255\" description=\"The token of the next page data.\" other:extension=\"api_call\" /></rsb:info></rsb:script>");
    }

    /**
     * Private, so the only instances are the ones forService builds. Those are the only way a
     * scripts and params pair gets bound to a service.
     */
    private ODataSystemScripts() {
    }

    /**
     * Returns the XML text for a script name, matched without regard to case. For example,
     * "sys_tables.rsd" becomes "SYS_TABLES.RSD", which is a key in the ODATA table. A name without
     * its extension, such as "SYS_TABLES", matches nothing, because every key includes the
     * extension.
     */
    public String getScript(String table) {
        // Null and empty names return null here, before the upper-casing below, which would throw
        // on null.
        if (table == null || table.length() <= 0) {
            return null;
        }
        table = table.toUpperCase();
        String script = null;
        // The containsKey check means an unknown name returns the initial null rather than relying
        // on get. The result is the same either way, because Hashtable refuses null values.
        if (scripts.containsKey(table)) {
            script = scripts.get(table);
        }
        return script;
    }

    /**
     * Returns the live list held by this instance. For a known service that is the registry's
     * shared list, and for the ODATA service it is currently empty.
     */
    public List<String[]> getParams() {
        return params;
    }

    /**
     * Delegates to getScript, so null, empty and unknown names all give false, and the lookup
     * ignores case in the same way.
     */
    public boolean hasScript(String table) {
        return getScript(table)!= null;
    }

    /**
     * Copies the keys of this instance's script table into an array sized from size(). For the
     * ODATA service that gives 22 upper-cased names with their extensions. Hashtable enumeration
     * order is not specified, so callers must not rely on the order of the array. An instance for
     * an unknown service returns an empty array.
     */
    public String[] getScriptNames()
    {
        Enumeration<String> keys = scripts.keys();
        String[] res = new String[scripts.size()];
        int i = 0;
        while (keys.hasMoreElements()) {
            res[i++] = keys.nextElement();
        }

        return res;
    }

    /**
     * Convenience for forService("OData"). The service name is upper-cased inside forService, so
     * this always reaches the ODATA registry entry.
     */
    public static ODataSystemScripts forOData() throws ConfigException {
        return forService("OData");
    }

    /**
     * Reports whether forService would bind real scripts for this name. Lookup ignores case, so
     * "odata" and "OData" both return true. A null name throws NullPointerException from
     * toUpperCase.
     */
    public static boolean hasService(String serviceName) {
        serviceName = serviceName.toUpperCase();
        return scriptsByService.containsKey(serviceName);
    }

    /**
     * Always returns a new instance and never returns null. When the upper-cased name is
     * registered, the instance's two fields are replaced by references to the registry's map and
     * list. Otherwise they keep their empty defaults, so getScript returns null and getScriptNames
     * returns an empty array. A null name throws NullPointerException at the upper-casing.
     */
    public static ODataSystemScripts forService(String serviceName) throws ConfigException {
        serviceName = serviceName.toUpperCase();
        ODataSystemScripts s = new ODataSystemScripts();
        if (scriptsByService.containsKey(serviceName)) {
            s.scripts = scriptsByService.get(serviceName);
            // Reads the parameter list under the same key that gave the script map. initRegistry
            // puts a list under every key that the static block gives scripts (here only ODATA),
            // so this assignment is never null for a known service.
            s.params = paramsByService.get(serviceName);
        }
        return s;
    }

    /**
     * Registers the list before filling it, so anything fillParams adds shows through
     * paramsByService without a second put. It is called from the static initializer, so it runs
     * once, when the class is initialized.
     */
    private static void initRegistry() {
        List<String[]> paramList = new ArrayList<String[]>();
        paramsByService.put("OData".toUpperCase(), paramList);
        fillParams(paramList);
    }

    /**
     * Receives the list that is already registered for the service. Any array added here becomes
     * visible at once to every instance that forService binds to that service, through getParams.
     */
    private static void fillParams(List<String[]> paramList) {
        // no parameters are registered for the OData service
    }
}
