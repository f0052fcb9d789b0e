package com.utils.customdatabase.db.criteria;

/**
 * 
 * Marker for a table column condition
 * 
 */

public interface Criterion {
}
