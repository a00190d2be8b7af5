/* Stand-in for the engine's work portal pages under authorization (PriroVan.Defs.EAuthorizationPages), each with its code. */
package PriroVan.Defs;

public enum EAuthorizationPages {
	Cases(1), NewCase(2), Pending(3), Closed(4), Search(5), AnalysisReports(6), BAMProcess(7), BAMTask(8),
	BAMResourceMonitor(9), AnalyticsProcess(10), AnalyticsTask(11), AnalyticsSensor(12), AnalysisQueries(13),
	Admin(14), ProcessAdmin(15), UserAdmin(16), Licenses(17), EntityAdmin(18), CaseAdmin(19), AlarmAdmin(20),
	EncryptionAdmin(21), AsynchronousWorkitemRetries(22), UserPendingRequests(23), AuthenticationLogQuery(24),
	Profiles(25), UserDefaultAssignation(26), LocationResources(27), GRDimensionAdmin(28),
	CurrentUserAdministration(29), SmartFolders(30), CustomFolders(31), PrirovanQueries(32);

	private final int code;

	private EAuthorizationPages(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/** The page of a code, or null. */
	public static EAuthorizationPages fromCode(int code) {
		for (EAuthorizationPages page : values()) {
			if (page.code == code) {
				return page;
			}
		}
		return null;
	}
}
