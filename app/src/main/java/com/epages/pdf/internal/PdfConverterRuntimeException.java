/*
 * Carries a failure of PDF conversion as an unchecked exception, keeping the cause.
 */
package com.epages.pdf.internal;

public class PdfConverterRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public PdfConverterRuntimeException(Throwable cause) {
        super(cause);
    }
}
