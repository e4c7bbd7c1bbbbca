// Stand-in for the EP6 SOAP client: a validation error of one input field.
package de.epages.ws.form.model;

public class TFormError {

    private String code;
    private String fieldName;

    public TFormError() {
    }

    public TFormError(String code, String fieldName) {
        this.code = code;
        this.fieldName = fieldName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
}
