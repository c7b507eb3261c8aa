/*
 * EclipseLink descriptor customizer that turns on history tracking for the entity it is attached
 * to. Each row version is recorded in BUILDING_HIST, with START_DATE and END_DATE bounding the
 * period it was valid.
 */
package melb.mSafe.database;

import org.eclipse.persistence.config.DescriptorCustomizer;
import org.eclipse.persistence.descriptors.ClassDescriptor;
import org.eclipse.persistence.history.HistoryPolicy;

public class BuildingHistoryCustomizer implements DescriptorCustomizer {

	@Override
	public void customize(ClassDescriptor descriptor) throws Exception {
		HistoryPolicy policy = new HistoryPolicy();
		policy.addHistoryTableName("BUILDING_HIST");
		policy.addStartFieldName("START_DATE");
		policy.addEndFieldName("END_DATE");
		// The policy only takes effect once it is installed on the descriptor, after the table and
		// both field names are set.
		descriptor.setHistoryPolicy(policy);
	}
}
