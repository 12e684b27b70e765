package SolviRen;

/**
 * The query evaluation the provider names in its settings (SettingKey.QueryEvaluation): criteria
 * go to the OData service, which evaluates them itself.
 */
public class ODataQueryEvaluator {
}
