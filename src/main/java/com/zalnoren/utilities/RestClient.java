/*
 * Execute sends one request to the given URL and keeps the answer body as UTF-8 text for
 * getResponse. getResponse returns null until an Execute call has finished. Failures while
 * connecting or reading reach the caller as IOException.
 */
package com.zalnoren.utilities;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one HTTP request and keeps the body of the answer.
 */
public class RestClient {

    public enum RequestMethod {
        GET,
        POST,
        DELETE
    }

    private final String url;
    private String response;

    public RestClient(String url){
        this.url = url;
    }

    public String getResponse(){
        return response;
    }

    public void Execute(RequestMethod method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The enum names match the HTTP method names, so name() can be passed as is.
            connection.setRequestMethod(method.name());
            // Ten seconds for connecting and ten for reading; hitting either limit throws
            // IOException out of Execute.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if(method == RequestMethod.POST){
                // POST sends an empty body: opening and closing the output stream marks the
                // request as having one.
                connection.setDoOutput(true);
                connection.getOutputStream().close();
            }
            // An error status still carries a body, read from the error stream.
            InputStream stream = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // getErrorStream can return null when there is no body, and then the response is an
            // empty string.
            if(stream != null){
                stream.transferTo(body);
                stream.close();
            }
            // The body is decoded as UTF-8 whatever charset the server declares.
            response = body.toString("UTF-8");
        } finally {
            // Disconnecting happens even when reading throws.
            connection.disconnect();
        }
    }
}
