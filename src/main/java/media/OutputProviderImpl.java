package media;

public final class OutputProviderImpl implements OutputProvider {
    private final androidx.media3.datasource.DataSource.Factory factory;

    public OutputProviderImpl(androidx.media3.datasource.DataSource.Factory factory) {
        this.factory = factory;
    }

    @Override
    public androidx.media3.datasource.DataSource createDataSource(int dataType) {
        // The data type is never used; every type gets whatever factory.createDataSource() returns.
        return factory.createDataSource();
    }
}
