// Stands in for Diooto's DiootoConfig: the viewer's content type.
package net.moyokoo.diooto.config;

public class DiootoConfig {
    public static final int PHOTO = 1;
}
