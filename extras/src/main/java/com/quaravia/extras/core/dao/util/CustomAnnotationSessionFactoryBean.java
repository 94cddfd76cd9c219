/*
 * Registers Hibernate annotated classes found by scanning the classpath while Spring builds the
 * session factory. postProcessConfiguration loads the type named by annotationInterface and keeps
 * the Configuration in annConfig. For each package in annotationLocations, handle then lists
 * matching class resources and reads each class name from its metadata. addClass loads that class
 * and adds it to annConfig when it is assignable to the loaded type. Errors are logged, not
 * thrown: a failure inside one package ends only that package's scan, while a bad type name or
 * null locations skips the whole scan.
 */
package com.quaravia.extras.core.dao.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.cfg.Configuration;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.core.type.classreading.CachingMetadataReaderFactory;
import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.core.type.classreading.MetadataReaderFactory;
import org.springframework.orm.hibernate3.annotation.AnnotationSessionFactoryBean;
import org.springframework.util.ClassUtils;

/**
 * Custom AnnotationSessionFactoryBean for auto scanning persistent classes
 */
public class CustomAnnotationSessionFactoryBean extends AnnotationSessionFactoryBean {

	private final Log log = LogFactory.getLog(getClass());

    private Class annotationInterfaceClass;

	private String annotationInterface;

	private String[] annotationLocations;

	/**
	 * 用來讀取 Class 的 metadata
	 */
	private MetadataReaderFactory metadataReaderFactory = new CachingMetadataReaderFactory(this.resourcePatternResolver);

	/**
	 * Appended after the package path; "**" makes the match reach every subpackage.
	 */
	private String resourcePattern = "**/*.class";

	/**
	 * 用來掃描 {@link Resource}
	 */
	private ResourcePatternResolver resourcePatternResolver = new PathMatchingResourcePatternResolver();

	Configuration annConfig;

    /**
     * 根據類名添加到 {@link Configuration} 中
     *
     * @param className
     * @throws ClassNotFoundException
     */
    private void addClass(String className) throws ClassNotFoundException {
    	Class targetClass = Class.forName(className);
        // Passes the type itself, its subclasses and its implementers; for example, every class
        // implementing a named interface is added, and so is the interface's own class if it lies
        // in a scanned package.
        if (annotationInterfaceClass.isAssignableFrom(targetClass))// 判斷指定的 Class 對象是否能用本 Class 對象聲明來接收
        	annConfig.addAnnotatedClass(targetClass);
    }

	public String getAnnotationInterface() {
		return this.annotationInterface;
	}

	public String[] getAnnotationLocations() {
		return this.annotationLocations;
	}

	/**
	 * 掃描指定 package 下的 Class
	 *
	 * @param basePackage
	 */
	private void handle(String basePackage) {
		try {
			String packageSearchPath = "classpath*:"
					+ ClassUtils.convertClassNameToResourcePath(basePackage) + "/"
					+ resourcePattern;// 將 package 中的 . 替換成 /
			Resource[] resources = resourcePatternResolver
					.getResources(packageSearchPath);
			// 遍歷掃描到的 Class
			for (Resource resource : resources) {
				MetadataReader metadataReader = metadataReaderFactory
						.getMetadataReader(resource);
				addClass(metadataReader.getClassMetadata().getClassName());
			}
		} catch (Exception ex) {
			log.error(ex);
		}
	}

	/**
	 * 掃描指定的 Package 下實作 annotationInterface 的 Class
	 */
    protected void postProcessConfiguration(Configuration config)
            throws HibernateException {
    	// Must be stored before handle runs, since addClass registers classes through this field.
    	annConfig = config;
        try {
            annotationInterfaceClass = Class.forName(annotationInterface);
            for (String location : annotationLocations) {
                handle(location);
            }
        } catch (Exception ex) {
            log.error(ex);
        }
    }

	public void setAnnotationInterface(String annotationInterface) {
		this.annotationInterface = annotationInterface;
	}

	public void setAnnotationLocations(String[] annotationLocations) {
		this.annotationLocations = annotationLocations;
	}
}
