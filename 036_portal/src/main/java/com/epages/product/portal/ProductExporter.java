/*
 * Contract for looking up where a shop's product export file lives, by shop ID.
 */
package com.epages.product.portal;

interface ProductExporter {
    RestUrl getExportFilePath(String shopID);
}
