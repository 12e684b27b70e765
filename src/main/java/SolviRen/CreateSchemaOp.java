package SolviRen;

import java.nio.charset.StandardCharsets;

/**
 * COREOPS.CREATESCHEMA: writes a schema file for TableName in the rsb:script form of the system
 * scripts: an rsb:info with one attr per column of the table's metadata, then the GET, MERGE,
 * POST and DELETE scripts calling the operations the inputs getop, mergeop, postop and deleteop
 * name. The file goes to FileName or FileStream, else into FileData (see
 * RequestRawValueOp.writeData). Pushes Result.
 */
public class CreateSchemaOp extends ODataOp {

    /**
     * Each row is {script method, input naming its op, attribute the call passes _input as}; GET
     * uses "in", the others "input".
     */
    private static final String[][] METHODS = { { "GET", "getop", "in" }, { "MERGE", "mergeop", "input" },
            { "POST", "postop", "input" }, { "DELETE", "deleteop", "input" } };

    public void handle(RequestParameters params) throws ConfigException {
        ODataService service = connect(params);
        ServiceMetadata.EntitySet set = entitySet(service, params.getParameter("TableName"));
        StringBuilder s = new StringBuilder();
        s.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">\n");
        // The set name serves as both title and desc.
        s.append("  <rsb:info title=\"").append(escape(set.name)).append("\" desc=\"").append(escape(set.name)).append("\">\n");
        for (ServiceMetadata.Property p : set.properties) {
            // Attrs follow the order of set.properties; key columns get key, properties that are
            // not nullable get required.
            s.append("    <attr name=\"").append(escape(p.name)).append("\" xs:type=\"").append(EdmTypes.odataTypeName(p.jdbcType))
                    .append('"').append(p.key ? " key=\"true\"" : "").append(p.nullable ? "" : " required=\"true\"").append(" />\n");
        }
        s.append("  </rsb:info>\n");
        // Set before the method scripts, so each called op receives the set name as its Table
        // input.
        s.append("  <rsb:set attr=\"_input.Table\" value=\"").append(escape(set.name)).append("\" />\n");
        for (String[] m : METHODS) {
            String op = params.getParameter(m[1]);
            // A method whose op input is empty or absent gets no script.
            if (!StringUtils.isNullOrEmpty(op)) {
                s.append("  <rsb:script method=\"").append(m[0]).append("\"><rsb:call op=\"").append(escape(op)).append("\" ")
                        .append(m[2]).append("=\"_input\"><rsb:push /></rsb:call></rsb:script>\n");
            }
        }
        s.append("</rsb:script>\n");
        RequestRawValueOp.writeData(params, s.toString().getBytes(StandardCharsets.UTF_8));
        params.getOutput().setProperty("Result", "true");
        params.pushOutput();
    }

    private static String escape(String text) {
        // '&' goes first so the '&' of the later entities is not escaped again; only &, < and "
        // are escaped because every value sits in a double-quoted attribute.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
