package com.brinetia.droidlite.utils;

import com.brinetia.droidlite.core.SQLiteColumn;
import com.brinetia.droidlite.models.TableConstraint;

import java.util.Iterator;
import java.util.List;

/**
 * Builds CREATE TABLE and DROP TABLE text by joining strings. Table names, column names and types
 * go into the script verbatim.
 */
final public class SQLiteTableDefinitionUtil {

    private static final String CREATE_TABLE = "CREATE TABLE";
    private static final String COMMA = ",";
    private static final String PRIMARY_KEY = "PRIMARY KEY";
    private static final String UNIQUE = "UNIQUE";
    private static final String CONSTRAINT = "CONSTRAINT";
    private static final String SPACE = " ";
    private static final String PARENTHESIS_OPEN = "(";
    private static final String PARENTHESIS_CLOSE = ")";

    public SQLiteTableDefinitionUtil() {

    }

    /**
     * Generates a CREATE TABLE SQL script based on columns and optional table constraints.
     *
     * @param tableName   The name of the table.
     * @param columns     The list of columns for the table.
     * @param constraints The optional list of table constraints.
     * @return The generated CREATE TABLE SQL script.
     */
    public String generateCreateTableScript(String tableName, List<? extends SQLiteColumn> columns, List<TableConstraint> constraints) {
        // Example: columns id INTEGER (primary key) and name TEXT give "CREATE TABLE t ( id
        // INTEGER PRIMARY KEY,  name TEXT  )". The extra spaces do not matter to SQLite.
        StringBuilder createTableScriptBuilder = new StringBuilder();

        // Start building the CREATE TABLE statement
        createTableScriptBuilder.append(CREATE_TABLE).append(SPACE).append(tableName).append(SPACE).append(PARENTHESIS_OPEN);

        // Iterate over the columns and generate column definitions to be added to the CREATE TABLE statement
        Iterator<? extends SQLiteColumn> columnNameIterator = columns.iterator();
        // A null column list throws NullPointerException at iterator(). An empty list yields
        // "CREATE TABLE t ( )".
        while (columnNameIterator.hasNext()) {
            String columnDefinition = this.generateColumnDefinition(columnNameIterator.next());
            createTableScriptBuilder.append(SPACE).append(columnDefinition);

            if (columnNameIterator.hasNext()) {
                createTableScriptBuilder.append(COMMA); // Add comma if not the last column
            }

            createTableScriptBuilder.append(SPACE);
        }

        createTableScriptBuilder.append(SPACE);

        // Generate and append the table constraints if they exist to the CREATE TABLE statement
        if (constraints != null && !constraints.isEmpty()) {
            String tableConstraints = this.generateTableConstraintsScript(constraints);
            // This comma separates the last column from the constraints, because the column loop
            // adds no comma after its last entry.
            createTableScriptBuilder.append(COMMA).append(tableConstraints);
        }

        // Close the CREATE TABLE statement
        createTableScriptBuilder.append(PARENTHESIS_CLOSE);

        // Return the fully built CREATE TABLE SQL script
        return createTableScriptBuilder.toString();
    }

    /**
     * Same as passing null constraints, so only the column definitions are emitted.
     */
    public String generateCreateTableScript(String tableName, List<? extends SQLiteColumn> columns) {
        return this.generateCreateTableScript(tableName, columns, null);
    }

    /**
     * Generates the SQL script for table constraints.
     *
     * @param constraints A list of table constraints to be generated.
     * @return The generated SQL script for the table constraints.
     */
    private String generateTableConstraintsScript(List<TableConstraint> constraints) {
        StringBuilder constraintsBuilder = new StringBuilder();

        for (TableConstraint constraint : constraints) {
            String constraintName = constraint.getName();
            TableConstraint.ConstraintType constraintType = constraint.getConstraintType();

            // Start with the CONSTRAINT keyword and append the constraint name
            constraintsBuilder.append(CONSTRAINT).append(SPACE).append(constraintName).append(SPACE);

            // TableConstraint's constructor rejects a null type and the field is final, so this
            // switch never receives null.
            switch (constraintType) {
                case PRIMARY:
                    // Primary key constraint
                    constraintsBuilder.append(PRIMARY_KEY).append(SPACE);
                    break;
                case UNIQUE:
                    // Unique constraint
                    constraintsBuilder.append(UNIQUE).append(SPACE);
                    break;
                default:
                    // No action needed for unknown or unsupported constraint types
                    break;
            }

            // Append the columns involved in the constraint
            constraintsBuilder.append(PARENTHESIS_OPEN); // Opening parenthesis for columns

            // TableConstraint requires a non-empty column list, so these parentheses always hold
            // at least one name.
            Iterator<? extends SQLiteColumn> columnNameIterator = constraint.getColumns().iterator();
            while (columnNameIterator.hasNext()) {
                // Only the names are used here; types and key flags belong to the column
                // definitions. Example: columns a and b give "(a,b)" with no spaces.
                String columnName = columnNameIterator.next().getColumnName();
                constraintsBuilder.append(columnName);

                // If it's not the last column, append a comma
                if (columnNameIterator.hasNext()) {
                    constraintsBuilder.append(COMMA);
                }
            }

            constraintsBuilder.append(PARENTHESIS_CLOSE); // Closing parenthesis for columns
        }

        // Return the generated constraints script
        return constraintsBuilder.toString();
    }

    /**
     * Generates the column definition based on the column metadata.
     *
     * @param column The column metadata
     * @return The SQL column definition.
     */
    private String generateColumnDefinition(SQLiteColumn column) {
        StringBuilder definitionBuilder = new StringBuilder();

        // Common attributes like name and type
        definitionBuilder.append(column.getColumnName()).append(SPACE).append(column.getDataType());

        // Both flags may be set, giving e.g. "id INTEGER PRIMARY KEY UNIQUE". PRIMARY KEY always
        // comes before UNIQUE.
        if (column.isPrimaryKey()) {
            definitionBuilder.append(SPACE).append(PRIMARY_KEY);
        }

        if (column.isUnique()) {
            definitionBuilder.append(SPACE).append(UNIQUE);
        }

        return definitionBuilder.toString();
    }

    private String generateColumnDefinition(String columnName, String dataType, boolean isPrimaryKeyFlag, boolean isUniqueFlag) {
        StringBuilder definitionBuilder = new StringBuilder();

        definitionBuilder.append(columnName).append(SPACE).append(dataType);

        if (isPrimaryKeyFlag) {
            definitionBuilder.append(SPACE).append(PRIMARY_KEY);
        }

        if (isUniqueFlag) {
            definitionBuilder.append(SPACE).append(UNIQUE);
        }

        return definitionBuilder.toString();
    }

    public String generateDropTableScript(String tableName) {
        // IF EXISTS turns dropping a missing table into a no-op instead of an error.
        return "DROP TABLE IF EXISTS " + tableName;
    }

}
