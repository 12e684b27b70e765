package SolviRen;

/**
 * The settings every provider starts from, before its own values replace them.
 */
public class BaseSettings {

    /**
     * Set first; a provider's own values set after these replace them.
     */
    public static void apply(ProviderSettings settings) {
        settings.set(SettingKey.ADOOpsTableAliasAsPrefix, Boolean.TRUE);
        settings.set(SettingKey.AllowListExtraColumns, Boolean.FALSE);
        settings.set(SettingKey.BinaryDataFormat, "HEX");
        settings.set(SettingKey.UseGMTForDates, Boolean.FALSE);
        settings.set(SettingKey.FlexibleSchema, Boolean.FALSE);
    }
}
