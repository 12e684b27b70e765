package SolviRen;

/**
 * Reads the rows of a search for IteratorPageProcessor; its work is not written yet.
 */
public class PageRequestHandler implements RequestHandler {

    public void handle(RequestParameters params) throws ConfigException {
    }

    public String getName() {
        return null;
    }
}
