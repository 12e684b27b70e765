/*
 * Static entry point for the OData provider: a registry that maps operation names to implementing
 * classes, one shared settings object configured when the class loads, and a factory for
 * connections. createConnection builds a CoreManager and an ODataClient for each call. In WRAPPED
 * mode the client is placed behind a MetadataHandler that uses the shared MetadataSource; any
 * other mode gives the client to the connection directly. configureSettings applies the base
 * defaults and then the OData-specific values on top of them.
 */
package SolviRen;

import java.util.Hashtable;

public class ODataProvider {
  /**
   * Keys are upper-case dotted names, and Hashtable lookups are case-sensitive, so callers must
   * use exactly this form.
   */
  public static final Hashtable<String, Class> operationClasses = new Hashtable();
  public static final Hashtable<String, Class> fallbackClasses = null;
  
  public static final ProviderSettings settings = new ProviderSettings();

  static {
    // Runs once, when the class initializes, before the operation names are registered.
    configureSettings(settings);

    operationClasses.put("RSSBUS.ODATAADOOPS.GETOAUTHACCESSTOKEN", GetOAuthAccessTokenOp.class);
    operationClasses.put("RSSBUS.ODATAADOOPS.GETOAUTHAUTHORIZATIONURL", GetOAuthAuthorizationUrlOp.class);
    operationClasses.put("RSSBUS.ODATAADOOPS.GETSAPCSRFTOKEN", GetSapCsrfTokenOp.class);
    operationClasses.put("RSSBUS.ODATAADOOPS.TESTCONNECTION", TestConnectionOp.class);
    operationClasses.put("RSSBUS.ODATAADOOPS.EXECUTESEARCH", IteratorPageProcessor.class);
    operationClasses.put("RSSBUS.ODATAADOOPS.EXECUTEUPDATE", ExecuteUpdateOp.class);
    operationClasses.put("RSSBUS.ODATAADOOPS.EXECUTEINSERT", ExecuteInsertOp.class);
    operationClasses.put("RSSBUS.ODATAADOOPS.EXECUTEDELETE", ExecuteDeleteOp.class);
    operationClasses.put("RSSBUS.ODATAADOOPS.GETCOLUMNS", GetColumnsOp.class);
    operationClasses.put("RSSBUS.ODATAADOOPS.LISTTABLES", ListTablesOp.class);
    operationClasses.put("RSSBUS.ODATAADOOPS.LISTVIEWS", ListViewsOp.class);
    operationClasses.put("RSSBUS.ODATAADOOPS.LISTPROCEDUREPARAMS", ListProcedureParamsOp.class);
    operationClasses.put("RSSBUS.ODATAADOOPS.LISTPROCEDURES", ListProceduresOp.class);
    operationClasses.put("RSSBUS.ODATAADOOPS.EXECPROCEDURE", ExecProcedureOp.class);
    operationClasses.put("COREOPS.CREATESCHEMA", CreateSchemaOp.class);
    operationClasses.put("RSSBUS.ODATAADOOPS.LISTNAVIGATIONS", ListNavigationsOp.class);
    operationClasses.put("RSSBUS.ODATAADOOPS.CREATEASSOCIATIONS", CreateAssociationsOp.class);
    operationClasses.put("RSSBUS.ODATAADOOPS.REMOVEASSOCIATIONS", RemoveAssociationsOp.class);
    operationClasses.put("RSSBUS.ODATAADOOPS.LISTASSOCIATIONS", ListAssociationsOp.class);
    operationClasses.put("RSSBUS.ODATAADOOPS.REQUESTRAWVALUE", RequestRawValueOp.class);
  }

  public static DataConnection createConnection(ConnectionSettings settings, ConnectionMode mode) {
    if (mode == ConnectionMode.WRAPPED) {

      CoreManager manager = new CoreManager(settings, null);


      ODataClient client = new ODataClient(settings, manager);
      MetadataSource metadataSource = MetadataSource.shared;
      // The MetadataSource is shared, so enabling it here affects every user of it, and each
      // wrapped connection enables it again.
      metadataSource.setEnabled(true);
      MetadataHandler handler = new MetadataHandler(settings, client, metadataSource);

      return new ProviderConnection(settings, handler);
    }

    // Non-wrapped modes give the client to the connection with no metadata handler in between.
    CoreManager manager = new CoreManager(settings, null);


    ODataClient client = new ODataClient(settings, manager);

    return new ProviderConnection(settings, client);
  }

  public static void configureSettings(ProviderSettings settings) {

    // Base defaults go first, so each set below overrides a base value with the same key.
    BaseSettings.apply(settings);

    settings.set(SettingKey.NormalizationOptions, NormalizationParser.parse("+AnnotateTableName"));
    settings.set(SettingKey.PreferredDateFormats, new String[] { "yyyy-MM-dd'T'HH:mm:ss.fffzzz", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", "ODATA" });
    settings.set(SettingKey.PseudoColumns, new String[] { "QueryOptions", "InlineColumns", "DirectUrl" });
    settings.set(SettingKey.ServerSideFunctions, ODataFunctions.supported);
    settings.set(SettingKey.PseudoFunctions, ODataFunctions.supported);
    settings.set(SettingKey.SourceResolvesFunctions, "WithoutPrecedence");
    settings.set(SettingKey.ADOOpsTableAliasAsPrefix, false);

    settings.set(SettingKey.UseOAuth, "*");
    settings.set(SettingKey.AllowListExtraColumns, true);
    settings.set(SettingKey.SQLCapabilityCriteria, SqlCapabilities.criteria);
    settings.set(SettingKey.QueryEvaluation, ODataQueryEvaluator.class);
    settings.set(SettingKey.BinaryDataFormat, "BASE64");
    settings.set(SettingKey.UseGMTForDates, true);
    settings.set(SettingKey.QueryFullMetadata, new String[] { "Tables", "Views", "Columns", "Procedures", "SPParameters" });
    settings.set(SettingKey.KeyProperties, new String[] { "Url" });

    settings.set(SettingKey.ProviderOptionsExtensionClass, ODataProviderOptions.class);
    settings.set(SettingKey.UseRSBTime, true);

    // Update and delete queries use the same key-column provider class.
    settings.set(SettingKey.UpdateQueryKeyColumnProvider, KeyColumnProvider.class);
    settings.set(SettingKey.DeleteQueryKeyColumnProvider, KeyColumnProvider.class);
    settings.set(SettingKey.FlexibleSchema, true);

    // One paging-mode instance is created per configureSettings call, so every user of the static
    // settings shares it.
    settings.set(SettingKey.PagingMode, new ODataPagingMode());
    settings.set(SettingKey.ReportTimeCheckColumn, true);
  }
}
