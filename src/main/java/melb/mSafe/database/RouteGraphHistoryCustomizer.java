/*
 * EclipseLink descriptor customizer that RouteGraph attaches through @Customizer. It enables
 * history tracking with the table name BUILDING_HIST and START_DATE and END_DATE as the validity
 * bounds.
 */
package melb.mSafe.database;

import org.eclipse.persistence.config.DescriptorCustomizer;
import org.eclipse.persistence.descriptors.ClassDescriptor;
import org.eclipse.persistence.history.HistoryPolicy;

public class RouteGraphHistoryCustomizer implements DescriptorCustomizer {

	@Override
	public void customize(ClassDescriptor descriptor) throws Exception {
		HistoryPolicy policy = new HistoryPolicy();
		policy.addHistoryTableName("BUILDING_HIST");
		policy.addStartFieldName("START_DATE");
		policy.addEndFieldName("END_DATE");
		descriptor.setHistoryPolicy(policy);
	}
}
