/*
 * Server response that carries only a token string, read through getToken.
 */
package com.jalsario.relax.color.api.body;

public class RegistrationResult {

    private String token;

    public String getToken() {
        return token;
    }
}
