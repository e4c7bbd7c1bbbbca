package com.epages.product.portal;

import java.io.File;

/**
 * Only resolves where a shop's CSV product feed lives; it does not read the file.
 */
interface ProductExporter {
    /**
     * Provide the product feed file.
     *
     * This file contains the export from Products to CSV.
     *
     * @return the location of the product feed file
     */
    File getExportFilepath(String shopId);
}
