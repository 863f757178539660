/*
 * Describes one named table-level PRIMARY or UNIQUE constraint over one or more columns. The
 * constructor rejects a null or empty name, a null type, and a null or empty column list.
 */
package com.brinetia.droidlite.models;

import com.brinetia.droidlite.core.SQLiteColumn;

import java.util.List;

public class TableConstraint {

    public enum ConstraintType {
        PRIMARY, UNIQUE
    }

    private final String name;
    private final ConstraintType constraintType;
    private final List<? extends SQLiteColumn> columns;

    public TableConstraint(String name, ConstraintType constraintType, List<? extends SQLiteColumn> columns) {
        this.name = name;
        this.constraintType = constraintType;
        // The fields are assigned before validation. A thrown exception still means no instance
        // reaches the caller.
        this.columns = columns;

        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("Name cannot be null.");
        }

        if (constraintType == null) {
            throw new IllegalArgumentException("ConstraintType cannot be null.");
        }

        if (columns == null || columns.isEmpty()) {
            throw new IllegalArgumentException("Columns cannot be null.");
        }
    }

    public String getName() {
        return this.name;
    }

    public ConstraintType getConstraintType() {
        return this.constraintType;
    }

    /**
     * Returns the same list reference passed to the constructor, so later changes to that list
     * show through here.
     */
    public List<? extends SQLiteColumn> getColumns() {
        return this.columns;
    }

}
