/*
 * Sort order for product listings: ascending or descending.
 */
package com.epages.product;

public enum SortDirection {
    asc, desc
}
