package media;

public interface OutputProvider {
    /**
     * Returns a data source for a data type; implementations may ignore the type.
     */
    androidx.media3.datasource.DataSource createDataSource(int dataType);
}
