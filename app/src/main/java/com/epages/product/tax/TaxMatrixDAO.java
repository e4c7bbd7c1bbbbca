package com.epages.product.tax;

import org.springframework.jdbc.core.PreparedStatementSetter;

public interface TaxMatrixDAO {

    /**
     * The tax matrix referenced by the object (the shop) the setter binds.
     */
    TaxMatrix getTaxMatrix(PreparedStatementSetter pstSetter);
}
