<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%@ taglib uri="http://www.prirovan.com/jsf" prefix="prirovan" %>
<html>
<head><title>Cases</title></head>
<body>
<f:view>
	<h:form id="frmCaseList">
		<t:saveState value="#{CaseListModel.gridModel}" />
		<h:panelGroup rendered="#{CaseListModel.gridModel != null && CaseListModel.tableVisible}">
			<prirovan:dataTable id="tblCases" gridModel="#{CaseListModel.gridModel}" var="row" filtrable="true">
				<t:column>
					<f:facet name="header"><prirovan:filtrableSortHeader columnName="idCase" columnDisplayName="Case" filtrable="true" filterType="Key" /></f:facet>
					<h:outputText value="#{row.idCase}" />
				</t:column>
				<t:column>
					<f:facet name="header"><prirovan:filtrableSortHeader columnName="wfClassDisplayName" columnDisplayName="Process" filtrable="true" filterType="String" /></f:facet>
					<h:outputText value="#{row.wfClassDisplayName}" />
				</t:column>
				<t:column>
					<f:facet name="header"><prirovan:filtrableSortHeader columnName="creationDate" columnDisplayName="Created" /></f:facet>
					<h:outputText value="#{row.creationDate}"><f:convertDateTime pattern="yyyy-MM-dd" /></h:outputText>
				</t:column>
				<t:column>
					<f:facet name="header"><prirovan:filtrableSortHeader columnName="solutionDate" columnDisplayName="Solved" /></f:facet>
					<h:outputText value="#{row.solutionDate}"><f:convertDateTime pattern="yyyy-MM-dd" /></h:outputText>
				</t:column>
			</prirovan:dataTable>
			<prirovan:dataScroller id="scrCases" for="tblCases" />
		</h:panelGroup>
		<h:outputText value="#{CaseListModel.errorMsg}" />
	</h:form>
</f:view>
</body>
</html>
