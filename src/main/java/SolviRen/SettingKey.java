/*
 * Names the provider settings; ProviderSettings stores one value per constant, and get returns
 * null for a constant never set.
 */
package SolviRen;

/**
 * The names of the provider settings that ProviderSettings holds.
 */
public enum SettingKey {
    NormalizationOptions,
    PreferredDateFormats,
    PseudoColumns,
    ServerSideFunctions,
    PseudoFunctions,
    SourceResolvesFunctions,
    ADOOpsTableAliasAsPrefix,
    UseOAuth,
    AllowListExtraColumns,
    SQLCapabilityCriteria,
    QueryEvaluation,
    /**
     * RequestRawValueOp.writeData casts this to String: "BASE64" in any case makes FileData
     * Base64, while any other value or none makes it UTF-8 text.
     */
    BinaryDataFormat,
    UseGMTForDates,
    QueryFullMetadata,
    KeyProperties,
    ProviderOptionsExtensionClass,
    UseRSBTime,
    UpdateQueryKeyColumnProvider,
    DeleteQueryKeyColumnProvider,
    FlexibleSchema,
    PagingMode,
    ReportTimeCheckColumn
}
