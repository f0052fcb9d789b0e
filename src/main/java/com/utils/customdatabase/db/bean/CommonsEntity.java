package com.utils.customdatabase.db.bean;

/**
 * Base type of every persistence object handled by the EntityDao.
 */
public abstract class CommonsEntity {
}
