package SolviRen;

/**
 * TESTCONNECTION: reads the service document; a service that does not answer, or answers with
 * an error, gives a ConfigException with that error. It pushes no row.
 */
public class TestConnectionOp extends ODataOp {

    public void handle(RequestParameters params) throws ConfigException {
        // The response is dropped; only whether send throws counts.
        connect(params).send("GET", "", null);
    }
}
