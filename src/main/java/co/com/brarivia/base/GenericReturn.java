/*
 * Groups a message, an operation code, an exception flag and a JSON payload in public mutable
 * fields.
 */
package co.com.brarivia.base;

import org.json.JSONObject;

public final class GenericReturn {
    public String message;
    public int codOperation;
    public Boolean exception;
    public JSONObject data;
}
