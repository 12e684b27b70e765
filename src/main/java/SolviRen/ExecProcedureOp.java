package SolviRen;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * EXECPROCEDURE: calls the function or action import named by the input ProcedureName with the
 * inputs named like its parameters (a function by GET with the parameters in its URL, an action
 * by POST with them as the JSON body), and pushes the rows it returns: each entity of a
 * collection, else the one answer (a single value as the column "value").
 */
public class ExecProcedureOp extends ODataOp {

    public void handle(RequestParameters params) throws ConfigException {
        ODataService service = connect(params);
        ServiceMetadata.Operation op = procedure(service, params.getParameter("ProcedureName"));
        JsonObject body = new JsonObject();
        StringBuilder args = new StringBuilder();
        for (ServiceMetadata.Property p : op.parameters) {
            String value = params.getParameter(p.name);
            // A parameter with no input is left out of both the body and the URL.
            if (value != null) {
                body.add(p.name, jsonValue(p, value));
                // With inputs for A and B the GET goes to "Name(A=...,B=...)"; with none, to
                // "Name()".
                args.append(args.length() == 0 ? "" : ",").append(p.name).append('=').append(literal(p, value));
            }
        }
        // Body and arguments are both built; only the one the operation's kind needs is sent.
        JsonObject answer = op.action ? service.send("POST", op.name, body)
                : service.send("GET", op.name + "(" + args + ")", null);
        // A null answer pushes no row.
        if (answer == null) {
            return;
        }
        // A "value" array is a collection; a "value" that is not an array is pushed with the rest
        // of the answer as one row.
        if (answer.has("value") && answer.get("value").isJsonArray()) {
            for (JsonElement row : answer.getAsJsonArray("value")) {
                pushEntity(params, row.getAsJsonObject());
            }
        } else {
            pushEntity(params, answer);
        }
    }
}
