package app.service;

/** Receives a social agent's answer. */
public interface ResponseCallback {
    void onResponse(Response response);
}
