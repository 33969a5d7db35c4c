package app.service;

import java.util.HashMap;

/** A social agent's answer: a message and its values. */
public class Response {

    private final String message;
    private final HashMap<String, String> params = new HashMap<>();

    public Response(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setParams(HashMap<String, String> values) {
        params.clear();
        if (values != null) {
            params.putAll(values);
        }
    }

    /** Copies the values into the given map and returns it. */
    public HashMap<String, String> getParams(HashMap<String, String> out) {
        out.putAll(params);
        return out;
    }
}
