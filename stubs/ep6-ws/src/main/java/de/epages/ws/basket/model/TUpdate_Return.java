// Stand-in for the EP6 SOAP client: the result of one basket update: an error or the form errors of its input.
package de.epages.ws.basket.model;

import de.epages.ws.common.model.TError;
import de.epages.ws.form.model.TFormError;

public class TUpdate_Return {

    private TError error;

    private TFormError[] formErrors;

    public TError getError() {
        return error;
    }

    public void setError(TError error) {
        this.error = error;
    }

    public TFormError[] getFormErrors() {
        return formErrors;
    }

    public void setFormErrors(TFormError[] formErrors) {
        this.formErrors = formErrors;
    }
}
