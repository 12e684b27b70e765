package SolviRen;

/**
 * What the metadata tables and commands read from a connection: its default catalog and schema,
 * the foreign keys of its tables, and the columns of a table or procedure.
 */
public interface MetadataProvider {

    /**
     * The foreign keys a table imports (keySeq 1), or with keySeq 2 the ones it exports: those of
     * other tables that refer to it. A null catalog, schema or table matches every one; names are
     * compared without regard to case when ignoreCase is set.
     */
    ForeignKeyInfo[] getForeignKeys(String catalog, String schema, String table, int keySeq, boolean ignoreCase)
            throws ConfigException;

    String getDefaultCatalog();

    String getDefaultSchema();

    /**
     * The columns of the table, or the parameters of the procedure of that name, each with its
     * JDBC procedure-column kind (DatabaseMetaData.procedureColumnIn and the others).
     */
    ColumnDef[] getColumns(String schema, String catalog, String table) throws ConfigException;
}
