/*
 * Declares only a nested enum of value kinds that a parameter can have.
 */
package ticketnew.android.web.api;

public interface H5Param {

    enum ParamType {
        BOOLEAN,
        STRING,
        INT,
        DOUBLE,
        ParamType
    }
}
